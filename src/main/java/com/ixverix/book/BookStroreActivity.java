package com.ixverix.book;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plain base of the screens that build themselves in onCreate without a presenter.
 */
public class BookStroreActivity extends AppCompatActivity {
}
