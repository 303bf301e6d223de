// Stand-in for Material Components' BottomSheetDialogFragment: a platform DialogFragment, shown
// with the platform FragmentManager that AppCompatActivity's stand-in hands out.
package com.google.android.material.bottomsheet;

import android.app.DialogFragment;

public class BottomSheetDialogFragment extends DialogFragment {
}
