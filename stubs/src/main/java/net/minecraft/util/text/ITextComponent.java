package net.minecraft.util.text;

/** Stand-in for a 1.12.2 chat component, its methods under their SRG names. */
public interface ITextComponent {
    ITextComponent func_150255_a(Style style);

    Style func_150256_b();

    String func_150260_c();
}
