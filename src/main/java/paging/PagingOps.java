/*
 * Static helper passing PagingData and a two-argument transform to PagingTransformer.transform.
 */
package paging;

import functions.Function2;

public abstract class PagingOps {
    public static final PagingData createPagingData(PagingData pagingData, Function2 transform) {
        return PagingTransformer.transform(pagingData, transform);
    }
}
