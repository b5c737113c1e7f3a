/*
 * Request for a paged list of a doctor's cards, filtered by status codes and an optional fuzzy
 * match.
 */
package cn.elbefen.core.Net.Request;

import java.util.ArrayList;

public class TeletextCardListRequest {
    public String doctorId = "";
    public String page = "";
    public String size = "";
    /**
     * No constructor sets patientId, so it stays empty unless a caller assigns it.
     */
    public String patientId = "";
    /**
     * The default empty list is replaced by the caller's list in both argument constructors, and
     * the caller's list is shared, not copied.
     */
    public ArrayList<Integer> status = new ArrayList<>();
    public String fuzzyMatch = "";

    public TeletextCardListRequest() {
    }

    public TeletextCardListRequest(String doctorId, String fuzzyMatch, String page, String size, ArrayList<Integer> status) {
        this.doctorId = doctorId;
        this.fuzzyMatch = fuzzyMatch;
        this.page = page;
        this.size = size;
        this.status = status;
    }

    /**
     * fuzzyMatch keeps its empty-string default here.
     */
    public TeletextCardListRequest(String doctorId, String page, String size, ArrayList<Integer> status) {
        this.doctorId = doctorId;
        this.page = page;
        this.size = size;
        this.status = status;
    }
}
