/*
 * Creates threads named "AdWorker(name) #n", with n counting from 1 for each factory.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {

    public final String name;
    public final AtomicInteger threadCounter = new AtomicInteger(1);

    @Override
    public final Thread newThread(Runnable r) {
        // getAndIncrement keeps the numbers unique even when threads are requested concurrently:
        // 1, 2, 3 and onward.
        final int n = this.threadCounter.getAndIncrement();

        return new Thread(r, new StringBuilder().append("AdWorker(").append(name).append(") #").append(n).toString());
    }

    public NamedThreadFactory(String str) {
        super();
        this.name = str;
    }

}
