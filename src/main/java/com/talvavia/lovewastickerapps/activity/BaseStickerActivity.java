/*
 * Builds WhatsApp's enable-pack intent from the pack id, this app's provider authority and the
 * pack name, then starts it for a result. When no installed activity handles that action, a long
 * toast is shown instead of the exception propagating.
 */
package com.talvavia.lovewastickerapps.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.widget.Toast;

import com.talvavia.lovewastickerapps.R;

/**
 * A screen that can hand a sticker pack of this app's provider to WhatsApp.
 */
public abstract class BaseStickerActivity extends BaseActivity {
    /**
     * Request code sent with the WhatsApp intent, so that its result can be told apart from other
     * results.
     */
    private static final int ADD_PACK = 200;

    protected void addStickerPackToWhatsApp(String identifier, String stickerPackName) {
        Intent intent = new Intent("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
        intent.putExtra("sticker_pack_id", identifier);
        intent.putExtra("sticker_pack_authority", StickerUris.AUTHORITY);
        intent.putExtra("sticker_pack_name", stickerPackName);
        try {
            startActivityForResult(intent, ADD_PACK);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.add_pack_fail_prompt_update_whatsapp, Toast.LENGTH_LONG).show();
        }
    }
}
