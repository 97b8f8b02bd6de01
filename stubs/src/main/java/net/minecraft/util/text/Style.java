package net.minecraft.util.text;

/** Stand-in for a 1.12.2 text style, its methods under their SRG names. */
public class Style {
    private boolean bold;
    private TextFormatting color;

    public Style func_150227_a(Boolean bold) {
        this.bold = bold;
        return this;
    }

    public Style func_150238_a(TextFormatting color) {
        this.color = color;
        return this;
    }

    public boolean func_150223_b() {
        return bold;
    }

    public TextFormatting func_150215_a() {
        return color;
    }
}
