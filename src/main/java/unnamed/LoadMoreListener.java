/*
 * Asks for the next page of limit items starting at offset.
 */
package unnamed;

public interface LoadMoreListener {
    void onLoadMore(int offset, int limit);
}
