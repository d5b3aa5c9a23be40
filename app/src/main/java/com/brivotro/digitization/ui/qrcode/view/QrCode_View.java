/*
 * Marker interface for the QR-code screen; it declares no methods.
 */
package com.brivotro.digitization.ui.qrcode.view;

public interface QrCode_View {
}
