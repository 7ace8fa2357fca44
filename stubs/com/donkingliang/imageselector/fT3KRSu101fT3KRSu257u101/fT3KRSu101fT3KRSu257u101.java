// Stand-in for the ImageSelector picture-picking library (the names as the callers use them; the
// library is not served on Maven Central). It hands on to the system's picture picker: the chosen
// picture comes back to the fragment's onActivityResult with the request code given.
package com.donkingliang.imageselector.fT3KRSu101fT3KRSu257u101;

import android.content.Intent;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

public class fT3KRSu101fT3KRSu257u101 {

    /** A new request. */
    public static Builder QkW1eKĀQkW1eKՍĀ() {
        return new Builder();
    }

    public static class Builder {
        /** An option of the library's own page; the system picker has none such. */
        public Builder GZQlbčGZQlbگč(boolean option) {
            return this;
        }

        /** An option of the library's own page; the system picker has none such. */
        public Builder xdPXiXćxdPXiXਲ਼ć(boolean option) {
            return this;
        }

        /** An option of the library's own page; the system picker has none such. */
        public Builder QkW1eKĀQkW1eKՍĀ(boolean option) {
            return this;
        }

        /** An option of the library's own page; the system picker has none such. */
        public Builder WLftJXąWLftJXਘą(int option) {
            return this;
        }

        /** Opens the system picker for the fragment's result. */
        public void yBVpBČyBVpBזČ(Fragment fragment, int requestCode) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            fragment.startActivityForResult(intent, requestCode);
        }
    }
}
