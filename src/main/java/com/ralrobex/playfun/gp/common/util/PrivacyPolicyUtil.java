package com.ralrobex.playfun.gp.common.util;

import android.content.Context;
import android.net.Uri;

import com.ralrobex.playfun.gp.R;

/**
 * The privacy policy's address, kept as the string resource privacy_policy_url.
 */
public class PrivacyPolicyUtil {

    public static Uri getPrivacyPolicyUri(Context context) {
        return Uri.parse(context.getString(R.string.privacy_policy_url));
    }
}
