package app.printing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

/**
 * Utilidades para preparar imágenes para impresoras térmicas tipo POS.
 * Incluye conversión a comandos raster ESC/POS, ajuste de tamaño, generación de bitmap para texto, etc.
 */
public abstract class PrinterImageUtils {



	private static final byte[] hexNibbleTable = {
			0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 0, 0, 0, 0, 0, 0, 0, 10, 11, 12, 13, 14, 15
	};

	/**
	 * Combina dos digitos hexadecimales (en mayuscula) en un byte.
	 *
	 * @param high el digito del nibble alto
	 * @param low el digito del nibble bajo
	 * @return el byte resultante
	 */
	public static byte hexCharsToByte(char high, char low) {
		// The table is indexed by the character minus '0' and ends at 'F'. Only '0'-'9' and
		// uppercase 'A'-'F' are in range; a lowercase digit such as 'a' gives index 49 and throws.
		return (byte) (hexNibbleTable[high - 48] << 4 & 0xf0 | hexNibbleTable[low - 48] & 0xf);
	}

	/**
	 * Convierte una cadena hexadecimal en un arreglo de bytes.
	 * @param  hexString la cadena hexadecimal
	 * @return {@code byte[]}, o null si la cadena no es valida
	 */
	public static byte[] hexStringToBytes(String hexString) {
		int highNibble;
		int lowNibble;
		int hexStringLength = hexString.length();
		// An odd length cannot form whole bytes, so null is returned. An empty string passes and
		// yields a zero-length array.
		if ((hexStringLength % 2) != 0) {
			return null;
		}
		byte[] hexBytes = new byte[hexStringLength / 2];
		for (int i = 0; i < hexStringLength; i = i + 2) {
			highNibble = hexString.charAt(i);
			lowNibble = hexString.charAt(i + 1);
			// Validation happens before uppercasing, so lowercase digits are accepted here.
			if (!isHexDigit((char) highNibble) || !isHexDigit((char) lowNibble)) {
				return null;
			}
			// This turns lowercase into uppercase for hexCharsToByte, for example 'f' (102)
			// becomes 'F' (70).
			if (highNibble >= 97) {
				highNibble -= 32;
			}
			if (lowNibble >= 97) {
				lowNibble -= 32;
			}
			hexBytes[i / 2] = hexCharsToByte((char) highNibble, (char) lowNibble);
		}
		return hexBytes;
	}

	/**
	 * Devuelve true si el caracter hexadecimal es valido.
	 */
	public static boolean isHexDigit(char hexDigit) {
		boolean valid = true;
		if ((hexDigit >= '0' && hexDigit <= '9') || ((hexDigit >= 'a' && hexDigit <= 'f') || (hexDigit >= 'A' && hexDigit <= 'F'))) {
			return true;
		}
		valid = false;
		return valid;
	}

	/**
	 * Elimina un caracter dado de una cadena de texto.
	 * @param str la cadena de texto
	 * @param strip el caracter a eliminar
	 * @return la cadena sin el caracter
	 */
	public static StringBuilder stripChar(String str, char strip) {
		StringBuilder strippedBuf = new StringBuilder();
		int size = str.length();
		for (int i = 0; i < size; i++) {
			char c = str.charAt(i);
			if (c != strip) {
				strippedBuf.append(c);
			}
		}
		return strippedBuf;
	}

	/**
	 * Concatena arreglos de bytes en uno solo.
	 *
	 * @param byteArrays Los arreglos a concatenar
	 * @return {@code byte[]} El nuevo arreglo de bytes
	 */
	public static byte[] concatBytes(byte[][] byteArrays) {
		// The first pass sizes the output exactly; the second copies in argument order. A null
		// element throws.
		int totalBytes = 0;
		int i;
		int j;
		for (i = 0; i < byteArrays.length; i++) {
			totalBytes += byteArrays[i].length;
		}
		byte[] output = new byte[totalBytes];
		int outOffset = 0;
		for (i = 0; i < byteArrays.length; i++) {
			for (j = 0; j < byteArrays[i].length; j++) {
				output[outOffset++] = byteArrays[i][j];
			}
		}
		return output;
	}

	/**
	 * Renderiza una cadena de texto a un objeto Bitmap.
	 *
	 * @param workingBitmap no se usa
	 * @param printText la cadena de texto
	 * @param textHeight el tamaño del texto
	 * @param monoSpace true para un ancho de 384 puntos, false para 576
	 * @param imageHeight la altura de imagen requerida
	 * @return {@code Bitmap}
	 */
	public static Bitmap renderTextBitmap(Bitmap workingBitmap, String printText, float textHeight, boolean monoSpace, int imageHeight) {
		Bitmap bitmap;
		int linePad;
		int leftOffset;
		if (monoSpace) {
			// The width is 384 or 576 dots and imageHeight must be positive. Text taller than
			// imageHeight minus the 5-dot top offset is clipped.
			bitmap = Bitmap.createBitmap(384, imageHeight, Bitmap.Config.ARGB_8888);
			linePad = 5;
			leftOffset = bitmap.getWidth();
			Canvas canvas = new Canvas(bitmap);
			canvas.setBitmap(bitmap);
			// The page is filled white (-1 is opaque white) and the text is drawn in opaque black.
			canvas.drawColor(Color.WHITE);
			TextPaint textPaint = new TextPaint();
			textPaint.setColor(-16777216);
			textPaint.setTextSize(textHeight);
			textPaint.setAntiAlias(true);
			textPaint.setStyle(Paint.Style.FILL);
			textPaint.setFakeBoldText(false);
			// The text wraps to the bitmap width and any overflow is ellipsized at the end.
			StaticLayout staticLayout = new StaticLayout(printText, 0, printText.length(), textPaint, leftOffset, Layout.Alignment.ALIGN_NORMAL, 1.1f, 0.0f, true, TextUtils.TruncateAt.END, leftOffset);
			canvas.translate(0.0f, (float) linePad);
			staticLayout.draw(canvas);
			canvas.save(31);
			canvas.restore();
			return bitmap;
		}
		bitmap = Bitmap.createBitmap(576, imageHeight, Bitmap.Config.ARGB_8888);
		linePad = 5;
		leftOffset = bitmap.getWidth();
		Canvas canvas = new Canvas(bitmap);
		canvas.setBitmap(bitmap);
		canvas.drawColor(Color.WHITE);
		TextPaint textPaint = new TextPaint();
		textPaint.setColor(-16777216);
		textPaint.setTextSize(textHeight);
		textPaint.setAntiAlias(true);
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setFakeBoldText(false);
		StaticLayout staticLayout = new StaticLayout(printText, 0, printText.length(), textPaint, leftOffset, Layout.Alignment.ALIGN_NORMAL, 1.1f, 0.0f, true, TextUtils.TruncateAt.END, leftOffset);
		canvas.translate(0.0f, (float) linePad);
		staticLayout.draw(canvas);
		canvas.save(31);
		canvas.restore();
		return bitmap;
	}

	/**
	 * Convierte una imagen en bytes de comandos para imprimir en modo raster (GS v 0), un comando por linea.
	 *
	 * @param rasterValues los pixeles raster validos (1 | 0)
	 * @param imageWidth el ancho de la imagen en pixeles
	 * @param dithering el modo del comando; solo se usa el bit 0
	 * @return {@code byte[]} El arreglo de bytes de comandos para enviar a la impresora
	 */
	public static byte[] buildRasterCommands(byte[] rasterValues, int imageWidth, int dithering) {
		byte gS = (byte) 29;
		byte v = (byte) 118;
		byte zero = (byte) 48;
		// m: solo el bit 0 del parametro
		byte m = (byte) (dithering & 1);
		// Trailing pixels that do not fill a whole row are dropped.
		int numLines = rasterValues.length / imageWidth;
		// cada byte lleva 8 pixeles
		int byteWidth = imageWidth / 8;
		// xL, xH: bytes por linea; yL, yH: una linea por comando
		byte[] compCommandBytes = new byte[(numLines * (byteWidth + 8))];
		// k is not realigned per row, so imageWidth must be a multiple of 8 for each command to
		// start on its own row.
		int k = 0;
		// construye un comando por linea
		for (int i = 0; i < numLines; i++) {

			compCommandBytes[i * (byteWidth + 8)] = gS;
			compCommandBytes[(i * (byteWidth + 8)) + 1] = v;
			compCommandBytes[(i * (byteWidth + 8)) + 2] = zero;
			compCommandBytes[(i * (byteWidth + 8)) + 3] = m;
			compCommandBytes[(i * (byteWidth + 8)) + 4] = (byte) (byteWidth % 256);
			compCommandBytes[(i * (byteWidth + 8)) + 5] = (byte) (byteWidth / 256);
			// yL = 1 and yH = 0, so each command prints a single dot row.
			compCommandBytes[(i * (byteWidth + 8)) + 6] = (byte) (1 % 256);
			compCommandBytes[(i * (byteWidth + 8)) + 7] = (byte) (1 / 256);
			for (int l = 0; l < byteWidth; l++) {
				// The first pixel of each group of 8 becomes the most significant bit. Values
				// other than 0 or 1 fall outside the bit tables and throw.
				compCommandBytes[(i * (byteWidth + 8)) + 8 + l] = (byte) (((((((bit7Table[rasterValues[k]] + bit6Table[rasterValues[k + 1]]) + bit5Table[rasterValues[k + 2]]) + bit4Table[rasterValues[k + 3]]) + bit3Table[rasterValues[k + 4]]) + bit2Table[rasterValues[k + 5]]) + bit1Table[rasterValues[k + 6]]) + rasterValues[k + 7]);
				k += 8;
			}
		}

		return compCommandBytes;
	}

	private static int[] bit7Table = new int[]{0, 128};
	private static int[] bit6Table = new int[]{0, 64};
	private static int[] bit5Table = new int[]{0, 32};
	private static int[] bit4Table = new int[]{0, 16};
	private static int[] bit3Table = new int[]{0, 8};
	private static int[] bit2Table = new int[]{0, 4};
	private static int[] bit1Table = new int[]{0, 2};

	/**
	 * Aplica un umbral (el promedio del byte bajo de cada pixel) para obtener pixeles binarios:
	 * 1 si el pixel no supera el promedio, 0 si lo supera.
	 *
	 * @param pixels los pixeles de la imagen
	 * @param imageWidth el ancho de la imagen
	 * @param imageHeight la altura de la imagen
	 * @param outDither el arreglo de salida
	 */
	private static void thresholdPixels(int[] pixels, int imageWidth, int imageHeight, byte[] outDither) {
		int i = 0;
		int total = 0;
		for (int y = 0; y < imageHeight; y++) {
			for (int x = 0; x < imageWidth; x++) {
				// Only the low byte of each ARGB pixel is summed. The int total overflows beyond
				// about 8.4 million pixels (2^31 / 255).
				total += pixels[i] & 255;
				i++;
			}
		}
		// A zero width or height throws ArithmeticException here.
		int avg = total / imageHeight;
		avg /= imageWidth;
		int pixList = 0;
		for (int y = 0; y < imageHeight; y++) {
			for (int x = 0; x < imageWidth; x++) {
				// A pixel equal to the average counts as black. With an average of 128, a pixel of
				// 128 gives 1 and 129 gives 0.
				if ((pixels[pixList] & 255) > avg) {
					outDither[pixList] = (byte) 0;
				} else {
					outDither[pixList] = (byte) 1;
				}
				pixList++;
			}
		}
	}

	/**
	 * Redimensiona un {@code Bitmap} a la altura y ancho establecidos.
	 *
	 * @param bitmap Imagen bitmap
	 * @param newWidth Nuevo ancho
	 * @param newHeight Nueva altura
	 * @return {@code Bitmap} El re-escalado de la imagen bitmap
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		// Calcula el ratio de escala
		float scaleWidth = ((float) newWidth) / ((float) width);
		// The two ratios are independent, so the aspect ratio is not kept. For example, 800x600 to
		// 384x384 gives 0.48 by 0.64.
		float scaleHeight = ((float) newHeight) / ((float) height);

		// crea una matriz de transformacion para manipular la imagen
		Matrix matrix = new Matrix();

		// redimensiona el bitmap
		matrix.postScale(scaleWidth, scaleHeight);

		// true enables bilinear filtering while scaling.
		return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
	}

	/**
	 * Obtiene los pixeles (binarios) de un {@code Bitmap}.
	 *
	 * @param bit un bitmap
	 * @return {@code byte[]} El arreglo binario de pixeles en colores (1:negro | 0:blanco)
	 */
	public static byte[] toBinaryPixels(Bitmap bit) {
		// Both arrays hold width * height entries, one per pixel in row order, which matches the
		// stride passed to getPixels.
		int[] pixels = new int[(bit.getWidth() * bit.getHeight())];
		byte[] monoPixels = new byte[(bit.getWidth() * bit.getHeight())];
		bit.getPixels(pixels, 0, bit.getWidth(), 0, 0, bit.getWidth(), bit.getHeight());
		thresholdPixels(pixels, bit.getWidth(), bit.getHeight(), monoPixels);
		return monoPixels;
	}

	/**
	 * Obtiene la escala de grises de un Bitmap.
	 *
	 * @param bmpOriginal objeto Bitmap de origen
	 * @return {@code Bitmap}
	 */
	public static Bitmap toGrayscale(Bitmap bmpOriginal) {
		int width, height;
		height = bmpOriginal.getHeight();
		width = bmpOriginal.getWidth();

		Bitmap bmpGrayscale = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bmpGrayscale);
		Paint paint = new Paint();
		ColorMatrix cm = new ColorMatrix();
		// Saturation 0 removes color, so the three color channels become equal; this lets
		// thresholdPixels read just the low byte.
		cm.setSaturation(0);
		ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
		paint.setColorFilter(filter);
		c.drawBitmap(bmpOriginal, 0, 0, paint);
		return bmpGrayscale;
	}
}
