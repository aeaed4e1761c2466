/*
 * Inflates a layout resource looked up by name into this RelativeLayout and keeps the number
 * field, password field and pay button found in it.
 */
package com.rennonix.sdk.ui.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.rennonix.sdk.ui.ResourceUtil;

public class CardLayout extends RelativeLayout {
    private EditText numberEdit, passwordEdit;
    private Button payButton;

    public CardLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

    public CardLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

        // Passing this as the root adds the inflated views as children, so the findViewById calls
        // below must run after this line.
        LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId("pay_card"), this);

		numberEdit = findViewById(ResourceUtil.getId("edit_number"));
		passwordEdit = findViewById(ResourceUtil.getId("edit_password"));
		payButton = findViewById(ResourceUtil.getId("btn_pay"));
	}
}
