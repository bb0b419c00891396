package whatsup;

import com.valtevel.brasarex.dto.response.ResponseWhatsup;

/**
 * A main screen that keeps the latest what's up summary.
 */
public interface WhatsupListener {
    void updateWhatsup(ResponseWhatsup whatsup);
}
