/*
 * Stand-in for the QR-code picture service the poster editor asks for a link's code
 * (qr.php?size=<module pixels>&data=<text>), which can't be had: zxing encodes the text, and the
 * picture is a PNG with size pixels a module and the code's quiet zone of 4 modules.
 */
package server;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

import javax.imageio.ImageIO;

final class QrCode {
	private QrCode() {
	}

	static byte[] png(String data, String size) throws IOException {
		int module = size != null && size.matches("[1-9][0-9]?") ? Integer.parseInt(size) : 3;
		BitMatrix m;
		try {
			m = new QRCodeWriter().encode(data == null ? "" : data, BarcodeFormat.QR_CODE, 0, 0, Map.of(EncodeHintType.CHARACTER_SET, "UTF-8"));
		} catch (WriterException e) {
			throw new IOException(e);
		}
		BufferedImage img = new BufferedImage(m.getWidth() * module, m.getHeight() * module, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < img.getHeight(); y++) {
			for (int x = 0; x < img.getWidth(); x++) {
				img.setRGB(x, y, m.get(x / module, y / module) ? 0 : 0xFFFFFF);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
