/*
 * Adapts one GHttp request to the DataSource interface. Both load and loadPage build their request
 * from the same builder and go through request, which blocks on requestSync. request turns a
 * missing reply into error 1001 and any non-zero GHttp error into an AimeeError, with the code
 * mapped by toErrorCode.
 */
package com.github.norderel.android.aimee.app.listing;

import com.github.norderel.android.aimee.business.model.ItemList;
import com.github.norderel.android.aimee.business.model.ListData;
import com.github.norderel.android.aimee.business.source.DataSource;
import com.github.norderel.android.aimee.error.AimeeError;
import com.github.norderel.android.ghttp.GHttp;
import com.github.norderel.android.ghttp.RequestParams;
import com.github.norderel.android.ghttp.Response;

/**
 * DataSource that runs one request through GHttp and waits for the reply, so it must be called off
 * the main thread (the businesses do). A failed reply is thrown as an AimeeError.
 */
public class RemotePageLoader extends DataSource {

    /**
     * Query parameters that loadPage adds: the page number (counted from the business's start
     * page) and the page size.
     */
    private static final String PARAM_PAGE = "page";
    private static final String PARAM_SIZE = "size";

    /**
     * This builder is shared by load and loadPage, and loadPage adds its paging parameters to it.
     */
    private RequestParams.Builder builder;

    public RemotePageLoader(RequestParams.Builder builder) {
        this.builder = builder;
    }

    /**
     * The reply's data, e.g. the model named by the request's response class.
     */
    @Override
    public Object load() throws AimeeError {
        return request(builder.build());
    }

    /**
     * The same request with the paging parameters; the reply's ListData becomes an ItemList.
     */
    @Override
    public ItemList loadPage(int pageNo, int pageSize) throws AimeeError {
        builder.addParam(PARAM_PAGE, String.valueOf(pageNo));
        builder.addParam(PARAM_SIZE, String.valueOf(pageSize));
        // The reply's data must be a ListData, or this cast throws ClassCastException.
        ListData listData = (ListData) request(builder.build());
        // A reply with no data gives a null page, not an empty one.
        if (listData == null) {
            return null;
        }
        // The total count and the items are copied field by field into the ItemList that the
        // paging code expects.
        ItemList itemList = new ItemList();
        itemList.totalNum = listData.totalNum;
        itemList.items = listData.items;
        return itemList;
    }

    private Object request(RequestParams params) throws AimeeError {
        Response response = GHttp.getInstance().requestSync(0, params);
        // The blocking call can return no response at all; that case is reported as error 1001
        // with its own message.
        if (response == null) {
            throw new AimeeError(1001, "no response");
        }
        if (response.getErrorCode() != 0) {
            // The mapped code goes with GHttp's own message, so callers can react to 2007 and 2004
            // whatever the raw code was.
            throw new AimeeError(toErrorCode(response), response.getErrorMessage());
        }
        return response.getData();
    }

    /**
     * HTTP 401 means the login has expired (2007), no network or a failed connection (GHttp
     * codes -2, -3, -4) a network failure (2004); other codes are kept.
     */
    private static int toErrorCode(Response response) {
        // The HTTP status is checked first, so a 401 reply maps to 2007 even if GHttp also set a
        // network error code such as -3.
        if (response.getHttpResponseCode() == 401 || response.getErrorCode() == 401) {
            return 2007;
        }
        switch (response.getErrorCode()) {
            case -2:
            case -3:
            case -4:
                return 2004;
            default:
                return response.getErrorCode();
        }
    }
}
