// Stand-in for NeoForge's TransactionContext: an open transaction; changes made in it are undone unless committed.
package net.neoforged.neoforge.transfer.transaction;

public interface TransactionContext {
    void onRollback(Runnable undo);
}
