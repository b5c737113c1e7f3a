/*
 * One page of patient cards. @JsonAdapter tells Gson to handle this type with PageCardListAdapter.
 * read walks the page object, taking totalCount and building one CardInfo for each element of
 * resultList. It skips every other key and every null value.
 */
package cn.elbefen.core.Module;

import cn.elbefen.core.Module.Adapter.PageCardListAdapter;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

@JsonAdapter(PageCardListAdapter.class)
public class PageCardList {
    public int totalCount = 0;
    public CardInfoList     resultList    = new CardInfoList();
    /**
     * Same contract as CardInfo.read: the reader must start at an object and is left after its
     * end.
     */
    public void read(JsonReader reader) throws IOException, IllegalStateException, NumberFormatException {
        reader.beginObject();
        while (reader.hasNext()) {
            String	name = reader.nextName();
            if("totalCount".equalsIgnoreCase(name)&&reader.peek()!= JsonToken.NULL){
                try{
                    // If nextInt fails, totalCount keeps its previous value and skipValue is
                    // called. This count comes from the JSON and is not derived from the size of
                    // resultList.
                    totalCount = reader.nextInt();
                }catch(Exception e){
                    e.printStackTrace();
                    reader.skipValue();
                }
            }else if("resultList".equalsIgnoreCase(name)&&reader.peek()!= JsonToken.NULL){
                // Each element must be an object. A non-array value, or an element that is not an
                // object, makes read throw. Cards are appended, so reading twice into the same
                // instance keeps the earlier cards.
                reader.beginArray();
                while (reader.hasNext()) {
                    CardInfo cardInfo = new CardInfo();
                    cardInfo.read(reader);
                    resultList.add(cardInfo);
                }
                reader.endArray();
            }else {
                reader.skipValue();
            }
        }
        reader.endObject();
    }
}
