/*
 * Captures a holder and a boolean, then on run applies that boolean through setEnabled on the
 * owner returned by OwnerHolder.getOwner.
 */
package unnamed;

public final class OwnerFlagRunnable
        implements Runnable
{

    public final OwnerHolder owner;
    public final boolean enabled;

    public OwnerFlagRunnable( final OwnerHolder owner, final boolean isOwnerEnabled )
    {
        this.owner = owner;
        enabled = isOwnerEnabled;
    }

    @Override
    public final void run()
    {
        OwnerHolder.getOwner( owner ).setEnabled( enabled );
    }

}
