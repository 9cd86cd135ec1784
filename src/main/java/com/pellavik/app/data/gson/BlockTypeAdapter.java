package com.pellavik.app.data.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.pellavik.app.data.gson.pojo.content.Block;
import com.pellavik.app.data.gson.pojo.content.BlockHolder;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads "blocks": an object keyed by language code, each value an ordered list of blocks. An
 * empty set arrives as [] instead of {}, and gives an empty map.
 */
public class BlockTypeAdapter implements JsonDeserializer<BlockHolder> {

    private static final Type BLOCK_LIST = new TypeToken<List<Block>>() {}.getType();

    @Override
    public BlockHolder deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        Map<String, List<Block>> blocks = new LinkedHashMap<>();
        if (json.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                blocks.put(entry.getKey(), context.deserialize(entry.getValue(), BLOCK_LIST));
            }
        }
        return new BlockHolder(blocks);
    }
}
