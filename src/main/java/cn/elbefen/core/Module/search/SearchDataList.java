/*
 * Reads a search result object holding a total count and a list of items; @JsonAdapter points Gson
 * at SearchDataListAdapter for this type.
 */
package cn.elbefen.core.Module.search;

import cn.elbefen.core.Module.Adapter.SearchDataListAdapter;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@JsonAdapter(SearchDataListAdapter.class)
public class SearchDataList {
    public List<SearchDataItem> mSearchDataItem = new ArrayList<>();
    public int totalCount = 0;

    /**
     * Walks one JSON object. Keys match without regard to case, and null values or unknown keys
     * are skipped. Items are appended, so reading twice into one instance keeps both batches.
     */
    public void read(JsonReader reader) throws IOException, IllegalStateException, NumberFormatException {
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if ("totalCount".equalsIgnoreCase(name) && reader.peek() != JsonToken.NULL) {
                // A count that is not an int, such as "abc", is logged and skipped, leaving
                // totalCount at 0 or its earlier value.
                try {
                    totalCount = reader.nextInt();
                } catch (Exception e) {
                    e.printStackTrace();
                    reader.skipValue();
                }
            } else if ("resultList".equalsIgnoreCase(name) && reader.peek() != JsonToken.NULL) {
                reader.beginArray();
                while (reader.hasNext()) {
                    SearchDataItem item = new SearchDataItem();
                    item.read(reader);
                    mSearchDataItem.add(item);
                }
                reader.endArray();
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
    }
}
