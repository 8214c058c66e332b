package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

/** Stand-in (stubs/) for Minecraft's list tag. */
public class ListTag implements Tag {
    private final List<Tag> tags = new ArrayList<>();

    public boolean add(Tag tag) {
        return tags.add(tag);
    }

    public int size() {
        return tags.size();
    }

    /** "" where the element is no string. */
    public String getString(int index) {
        return tags.get(index) instanceof StringTag s ? s.value() : "";
    }
}
