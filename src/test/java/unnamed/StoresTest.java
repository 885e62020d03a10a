/*
 * Checks the stores directly against the app's database: CallBeanStore for contact rows,
 * AccountLoader for groups and ReminderDao for reminders. Before each test the database helper's
 * statics are cleared, so every test writes to a fresh database through its own store objects. The
 * tests insert rows, then read them back through the stores' queries to check grouping, counting,
 * de-duplication, filtering and ordering.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.OblaRen.Bean.CallBean;
import com.OblaRen.Bean.ReminderBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.model.ContactGroup;

// The manifest's application class is not built yet; the stores need only a context.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StoresTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The helper keeps its handle in statics; each test gets a fresh database file.
        CallDatabaseHelper.instance = null;
        CallDatabaseHelper.database = null;
    }

    /**
     * Fills every column with a non-null value, and the name is always "Ann"; only the contact id,
     * number and group vary.
     */
    private CallBean bean(int contactId, String number, String group) {
        CallBean b = new CallBean();
        b.setContactId(contactId);
        b.setName("Ann");
        b.setNumber(number);
        b.setImage("");
        b.setType("Mobile");
        b.setGroupName(group);
        b.setStatus("ACTIVE");
        b.setSkypeId("");
        b.setEmailId("");
        b.setFbUserId("");
        b.setCountryCode("+1");
        b.setCallAction("1");
        b.setIsContactRemember("0");
        return b;
    }

    @Test
    public void callBeanIsStoredAndReadBackPerGroupWithCount() {
        CallBeanStore store = new CallBeanStore(context);
        long id = store.insertContact(bean(7, "555", "Family"));
        store.insertContact(bean(7, "556", "Family"));
        store.insertContact(bean(8, "557", "Work"));
        assertTrue(id > 0);

        // Rows are collapsed per contact: contact 7 has two numbers in "Family", so one bean comes
        // back with a number count of 2.
        ArrayList<CallBean> family = store.getCallsByGroup("Family");
        assertEquals(1, family.size());
        assertEquals(7, family.get(0).getContactId());
        assertEquals(2, family.get(0).getNumberCount());
        assertEquals("555", store.getBeansById(String.valueOf(id)).get(0).getNumber());

        // Deletes by the row id passed as a string; of the three rows, two remain.
        store.deletePhone(String.valueOf(id));
        assertEquals(2, store.getAllCalls().size());
    }

    @Test
    public void groupIsAddedOnceAndListed() {
        AccountLoader loader = new AccountLoader(context);
        ContactGroup group = new ContactGroup();
        group.setName("Friends");
        group.setType("USER");
        assertTrue(loader.addGroup(group) > 0);
        // Adding the same group a second time inserts nothing and returns 0, so the list holds one
        // group.
        assertEquals(0, loader.addGroup(group));

        ArrayList<ContactGroup> groups = loader.getGroups();
        assertEquals(1, groups.size());
        assertEquals("Friends", groups.get(0).getName());
    }

    @Test
    public void pendingRemindersAreListedByDueTime() {
        ReminderDao dao = new ReminderDao(context);
        ReminderBean later = new ReminderBean();
        later.setContactId(3);
        later.setStatus("PENDING");
        later.setDueAt(2000L);
        ReminderBean done = new ReminderBean();
        done.setStatus("DONE");
        ReminderBean sooner = new ReminderBean();
        sooner.setContactId(4);
        sooner.setStatus("PENDING");
        sooner.setDueAt(1000L);
        dao.insert(later);
        dao.insert(done);
        dao.insert(sooner);

        // The DONE reminder is left out, and the two PENDING ones are ordered by due time: 1000
        // (contact 4) comes before 2000 (contact 3).
        ArrayList<ReminderBean> pending = dao.getAllReminders();
        assertEquals(2, pending.size());
        assertEquals(4, pending.get(0).getContactId());
        assertTrue(dao.hasReminder(3));
    }
}
