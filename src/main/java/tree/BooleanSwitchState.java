/*
 * Owned tree node holding a mode that decides whether it is active. withOwner copies it to a new
 * owner and collapses any nonzero mode to 1, so the active state is kept.
 */
package tree;

public final class BooleanSwitchState extends OwnedNode {

    public final int mode;

    public BooleanSwitchState(Owner owner, int mode) {
        super(owner);
        this.mode = mode;
    }

    @Override
    public final TreeNode withOwner(Owner owner) {
        switch(mode) {
            case 0: return new BooleanSwitchState(owner, 0);
            default: return new BooleanSwitchState(owner, 1);
        }
    }

    // Mode 0 is inactive, every other mode is active
    @Override
    public final boolean isActive() {
        switch (mode) {
            case 0 : return false;
            default: return true;
        }
    }
}
