package com.lanrerix.client.ui.setting.admin;

import android.os.Handler;

/**
 * Handler type of AdminPicActivity's upload field; the screen gets the upload results through
 * handleStateMessage, so nothing more is asked of it.
 */
public class DataHander extends Handler {
}
