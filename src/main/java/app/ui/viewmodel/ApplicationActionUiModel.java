/*
 * Immutable value pairing an int name with an AppAction, compared and hashed field by field.
 */
package app.ui.viewmodel;

public final class ApplicationActionUiModel {
    public final int name;
    public final AppAction type;

    public ApplicationActionUiModel(int name, AppAction type) {
        this.name = name;
        this.type = type;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ApplicationActionUiModel)) {
            return false;
        }
        ApplicationActionUiModel applicationActionUiModel = (ApplicationActionUiModel) other;
        // The int is checked first; type is then dereferenced, so a null type throws
        // NullPointerException.
        if (this.name != applicationActionUiModel.name) {
            return false;
        }
        return this.type.equals(applicationActionUiModel.type);
    }

    @Override
    public final int hashCode() {
        int name = Integer.hashCode(this.name);
        // The result is 31 * name + the type's hash, so name 3 with a type hashing to 10 gives
        // 103.
        return this.type.hashCode() + (name * 31);
    }

    @Override
    public final String toString() {
        return "ApplicationActionUiModel(name=" + this.name + ", type=" + this.type + ")";
    }
}
