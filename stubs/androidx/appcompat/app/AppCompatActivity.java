// Stand-in for androidx.appcompat's AppCompatActivity (the AAR is not served here): a plain Activity.
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
