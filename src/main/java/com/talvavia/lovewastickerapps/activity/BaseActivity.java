package com.talvavia.lovewastickerapps.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * The AppCompat base of every screen of the app.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
