package SelleVia;

/** The table of a result. */
public class qtb {
    private final String name;

    public qtb(String name) { this.name = name; }
    public String getName() { return name; }
}
