/*
 * Holds one symbol of a stored palette as Gson maps it to JSON, with every optional field null
 * when absent, so that it drops out of written files. Palette reads block first, then blocks, then
 * frompalette to decide what the symbol stands for.
 */
package mcjty.lostcities.worldgen.lost.regassets.data;

import java.util.List;
import java.util.Optional;

import com.google.gson.annotations.SerializedName;

/** One symbol of a stored palette. */
public class PaletteEntry {
    /**
     * Stored under the JSON key "char"; only its first character is used as the symbol.
     */
    @SerializedName("char")
    private final String chr;
    private final String block;
    private final String variant;
    /**
     * In CompiledPalette, a one-character name copies that symbol's choices from the layers
     * beneath, and any longer name leaves the symbol as it was.
     */
    private final String frompalette;
    /**
     * Weighted choices; Palette adds up the weights of a state that is listed more than once.
     */
    private final List<BlockEntry> blocks;
    private final String damaged;
    private final String mob;
    private final String loot;
    private final Boolean torch;
    private final String tag;

    /**
     * Empty optionals become nulls, so a value that was never given and a key absent from the JSON
     * look the same to readers.
     */
    public PaletteEntry(String chr, Optional<String> block, Optional<String> variant, Optional<String> frompalette,
                        Optional<List<BlockEntry>> blocks, Optional<String> damaged, Optional<String> mob,
                        Optional<String> loot, Optional<Boolean> torch, Optional<String> tag) {
        this.chr = chr;
        this.block = block.orElse(null);
        this.variant = variant.orElse(null);
        this.frompalette = frompalette.orElse(null);
        this.blocks = blocks.orElse(null);
        this.damaged = damaged.orElse(null);
        this.mob = mob.orElse(null);
        this.loot = loot.orElse(null);
        // Kept boxed, so null means unset, which Palette treats as false.
        this.torch = torch.orElse(null);
        this.tag = tag.orElse(null);
    }

    public String getChr() {
        return chr;
    }

    public String getBlock() {
        return block;
    }

    public String getFrompalette() {
        return frompalette;
    }

    public List<BlockEntry> getBlocks() {
        return blocks;
    }

    public String getDamaged() {
        return damaged;
    }

    public String getMob() {
        return mob;
    }

    public String getLoot() {
        return loot;
    }

    public Boolean getTorch() {
        return torch;
    }

    public String getTag() {
        return tag;
    }
}
