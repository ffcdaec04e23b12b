package ma.ocp.otalent.models;

import java.util.List;

/**
 * One page of a paged API result; size is the number of items in this page.
 */
public class ListResponse<T> {
    private List<T> content;
    private int size;
    private int pageNumber;
    private int totalPages;
    private int totalElements;

    public List<T> getContent() {
        return content;
    }

    public int getSize() {
        return size;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public int getTotalElements() {
        return totalElements;
    }
}
