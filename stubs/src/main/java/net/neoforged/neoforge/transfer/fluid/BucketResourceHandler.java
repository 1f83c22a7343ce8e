// Stand-in for NeoForge's BucketResourceHandler: reports the fluid of a bucket item (filling/emptying not modelled).
package net.neoforged.neoforge.transfer.fluid;

import net.minecraft.world.item.BucketItem;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.access.ItemAccess;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;

public class BucketResourceHandler implements ResourceHandler<FluidResource> {
    private final ItemAccess itemAccess;

    public BucketResourceHandler(ItemAccess itemAccess) {
        this.itemAccess = itemAccess;
    }

    @Override
    public int size() {
        return 1;
    }

    @Override
    public FluidResource getResource(int index) {
        return itemAccess.getResource().getItem() instanceof BucketItem bucket ? FluidResource.of(bucket.getFluid()) : FluidResource.EMPTY;
    }

    @Override
    public long getAmountAsLong(int index) {
        return getResource(index).isEmpty() ? 0 : (long) FluidType.BUCKET_VOLUME * itemAccess.getAmount();
    }

    @Override
    public long getCapacityAsLong(int index, FluidResource resource) {
        return FluidType.BUCKET_VOLUME;
    }

    @Override
    public boolean isValid(int index, FluidResource resource) {
        return resource.equals(getResource(index));
    }

    @Override
    public int insert(int index, FluidResource resource, int amount, TransactionContext transaction) {
        // Always 0, and extract below is too, unlike NeoForge's handler, which fills or empties
        // the bucket by exchanging the item through its ItemAccess.
        return 0;
    }

    @Override
    public int extract(int index, FluidResource resource, int amount, TransactionContext transaction) {
        return 0;
    }
}
