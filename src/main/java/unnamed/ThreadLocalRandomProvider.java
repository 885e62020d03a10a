/*
 * Supplies the calling thread's own ThreadLocalRandom instance whenever a Random is requested.
 */
package unnamed;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class ThreadLocalRandomProvider extends RandomSupplierBase
{
    @Override
    public Random getRandom( )
    {
        return ThreadLocalRandom.current();
    }


}
