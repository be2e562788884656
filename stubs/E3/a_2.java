// Stand-in for the image picker library's ImagePickerCallback (com.kbeanie.multipicker.api.callbacks; the library is
// not served), under the obfuscated name the code calls: q(images) = onImagesChosen, onError(message).
package E3;

import java.util.List;

public interface a_2 {
    void q(List<F3.b_2> images);

    void onError(String message);
}
