package com.callevex.happy.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.github.norderel.android.aimee.app.listing.a;
import com.github.norderel.android.aimee.business.a_2;
import com.github.norderel.android.aimee.error.AimeeError;
import com.github.norderel.android.aimee.util2.g;
import com.callevex.happy.AccountManager;
import com.callevex.happy.R;
import com.callevex.happy.api.ApiRequests;
import com.callevex.happy.util.ToastUtils;

/**
 * Form for delivery details posted for one sku.
 */
public class PostShopFragment extends HappyFragment {

    private TextInputEditText nameInput, phoneInput, addressInput;

    private String submitInfo;
    private String skuId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read from the arguments under "skuid". The fragment needs those arguments present, or
        // getString is called on null.
        this.skuId = getArguments().getString("skuid");
    }

    @Override
    public void initViews(LayoutInflater inflater, View rootView) {
        super.initViews(inflater, rootView);

        nameInput = (TextInputEditText) rootView.findViewById(R.id.name_text);
        phoneInput = (TextInputEditText) rootView.findViewById(R.id.phone_text);
        addressInput = (TextInputEditText) rootView.findViewById(R.id.address_text);

        rootView.findViewById(R.id.submit_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isInputValid())
                    submitShop();
            }
        });
    }

    /**
     * Joins name, phone and address with "||". For example, "A", "1" and "B" give "A||1||B". Any
     * present phone or address field makes the result non-empty, so three empty fields give
     * "||||", which passes.
     */
    public boolean isInputValid() {
        if(nameInput != null && nameInput.getEditableText() != null) {
            submitInfo = nameInput.getEditableText().toString();
        }

        if(phoneInput != null && phoneInput.getEditableText() != null) {
            submitInfo +=  "||" + phoneInput.getEditableText().toString();
        }

        if(addressInput != null && addressInput.getEditableText() != null) {
            submitInfo +=  "||" + addressInput.getEditableText().toString();
        }

        return !TextUtils.isEmpty(submitInfo);
    }

    public void submitShop() {
        // The quantity is always 1, and the sku comes from the arguments.
        a loader = new a(ApiRequests.postShopRequest(
                AccountManager.getInstance().getUserId2(), skuId, 1, submitInfo,
                g.a(getContext())
        ));
        // The "info" id must match the checks in both callbacks below.
        a_2 business = new a_2(loader, "info");
        business.a(this);
        business.e();
    }

    @Override
    public void a(String responseId, com.github.norderel.android.aimee.business.model.a meta) {
        if(TextUtils.equals(responseId, "info")) {
            ToastUtils.showShortToast(getContext(), "提交成功");
            finishHostActivity();
        } else super.a(responseId, meta);
    }

    @Override
    public void a(String responseId, AimeeError error) {
        // Only errors for "info" are shown here; other ids go to the superclass.
        if(TextUtils.equals(responseId, "info")) {
            ToastUtils.showShortToast(getContext(), error.getMessage());
        } else super.a(responseId, error);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_post_shop;
    }
}
