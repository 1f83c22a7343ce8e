// Stand-in for NeoForge's Transaction: collects undo steps; close without commit rolls them back.
package net.neoforged.neoforge.transfer.transaction;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public final class Transaction implements TransactionContext, AutoCloseable {
    @Nullable
    private final TransactionContext parent;
    private final List<Runnable> undo = new ArrayList<>();
    private boolean committed;

    private Transaction(@Nullable TransactionContext parent) {
        this.parent = parent;
    }

    /**
     * Opens with no check that the parent is the innermost open transaction, which NeoForge
     * enforces by throwing.
     */
    public static Transaction open(@Nullable TransactionContext parent) {
        return new Transaction(parent);
    }

    @Override
    public void onRollback(Runnable step) {
        undo.add(step);
    }

    public void commit() {
        committed = true;
        if (parent != null) {
            undo.forEach(parent::onRollback);
        }
        undo.clear();
    }

    @Override
    public void close() {
        if (!committed) {
            for (int i = undo.size() - 1; i >= 0; i--) {
                undo.get(i).run();
            }
        }
        undo.clear();
    }
}
