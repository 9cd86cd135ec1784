package com.pellavik.app.data.gson.pojo.content;

import java.util.List;
import java.util.Map;

/**
 * The blocks of a content item by language code, each list in server order. Built by
 * BlockTypeAdapter.
 */
public class BlockHolder {

    private final Map<String, List<Block>> blocks;

    public BlockHolder(Map<String, List<Block>> blocks) {
        this.blocks = blocks;
    }

    public Map<String, List<Block>> getBlocks() {
        return blocks;
    }
}
