/*
 * Carries one speed-dial group between the database, the list and serialized extras. Each stored
 * field has several accessor names that read or write the same value. The check state is
 * transient, so it is false again after deserialization.
 */
package app.model;

import java.io.Serializable;

/** One row of GROUP_TABLE (a speed-dial group), with the list's transient check state. */
public class ContactGroup implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    private String status;
    private transient boolean checked;

    public ContactGroup() {
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    /**
     * Order and position are not stored apart from the id; both aliases return it.
     */
    public int getOrder() { return id; }
    public int getPosition() { return id; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getGroupName() { return name; }
    public void setGroupName(String name) { this.name = name; }

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public void setType(String status) { this.status = status; }

    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
    public boolean isSelected() { return checked; }
    public void setSelected(boolean checked) { this.checked = checked; }
}
