package com.valtevel.brasarex.ui.captureqr;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * The app's QR and barcode scanner screen: the embedded zxing capture screen, which the ticket
 * detail and attendance screens name as their capture activity. Its orientation follows the
 * scanning intent (locked there) and the scan comes back as the SCAN_RESULT extra.
 */
public class CustomCaptureActivity extends CaptureActivity {
}
