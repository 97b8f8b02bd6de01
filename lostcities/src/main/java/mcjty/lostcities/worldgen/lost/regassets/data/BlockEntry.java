package mcjty.lostcities.worldgen.lost.regassets.data;

/** One weighted choice of a stored palette entry. */
public class BlockEntry {
    private final int random;
    private final String block;

    public BlockEntry(int random, String block) {
        this.random = random;
        this.block = block;
    }

    public int getRandom() {
        return random;
    }

    public String getBlock() {
        return block;
    }
}
