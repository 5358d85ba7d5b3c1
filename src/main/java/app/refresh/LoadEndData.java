/*
 * Immutable value holding one integer load-end status, with equality and hashing based only on
 * that status.
 */
package app.refresh;


public final class LoadEndData {
    public final int status;

    public LoadEndData(int status) {
        this.status = status;
    }

    public final int getStatus() {
        return this.status;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof LoadEndData) && this.status == ((LoadEndData) other).status;
    }

    @Override
    public int hashCode() {
        // The status itself serves as the hash, so equal statuses hash alike.
        return this.status;
    }

    @Override
    public String toString() {
        return "LoadEndData(status=" + this.status + ')';
    }
}
