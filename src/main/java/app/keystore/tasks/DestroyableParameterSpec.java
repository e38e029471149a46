package app.keystore.tasks;

import java.security.spec.AlgorithmParameterSpec;

import javax.security.auth.Destroyable;

/**
 * Parameter spec that only records whether it was destroyed; destroy clears no data.
 */
public final class DestroyableParameterSpec implements AlgorithmParameterSpec, Destroyable
{
    public boolean destroyed;

    /**
     * Marks this object as destroyed.
     */
    @Override
    public final void destroy()
    {
        // Nothing resets the flag through these methods.
        destroyed = true;
    }

    /**
     * Determines if this object has been destroyed.
     *
     * @return true if this object has been destroyed, false otherwise.
     */
    @Override
    public final boolean isDestroyed()
    {
        return destroyed;
    }
}
