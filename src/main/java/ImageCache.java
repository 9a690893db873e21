import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * --- Кэш изображений ---
 */
public final class ImageCache {

	// Векторы имен, путей и изображений
	private Vector names = new Vector();
	private Vector paths = new Vector();
	private Vector images = new Vector();

	/**
	 * Регистрирует имена изображений
	 */
	public final void registerNames() {
		// Registers the names 0..35, then five named images; a name's position is its load index.
		for (int i = 0; i < 36; i++){
			register("" + i);
		}
		register("bkv");
		register("bkh");
		register("strl");
		register("strr");
		register("zmei");
	}

	/**
	 * Число зарегистрированных имён
	 */
	public final int count() {
		return names.size();
	}

	/**
	 * Регистрация имени
	 */
	private void register(String imageName) {
		names.addElement(imageName);
		paths.addElement(imageName);
	}

	/**
	 * Загружает изображение по индексу и добавляет его в кэш
	 */
	public final void loadImage(int index) {

		// Путь изображения
		String imagePath = (String) paths.elementAt(index);
		Image image = null;

		// Создание; при ошибке в кэш попадает null
		try {
			image = Image.createImage("/" + imagePath + ".png");
		} catch (IOException e) {
		}

		// Images are appended in call order, with null kept on failure so positions stay aligned.
		// getImage assumes loadImage ran for indices 0 upward in order.
		images.addElement(image);
	}

	/**
	 * Загрузка изображения из ресурсов
	 */
	private static Image loadFile(String imageName) {
		Image image = null;
		try {
			image = Image.createImage("/" + imageName + ".png");
		} catch (IOException e) {
		}

		return image;
	}

	/**
	 * Возвращает изображение из кэша или загружает его
	 */
	public final Image getImage(String imageName) {

		for (int i = 0; i < count(); i++) {
			if (imageName.equals(names.elementAt(i))) {
				// Vector.elementAt throws if the image at this index has not been loaded yet.
				return (Image) images.elementAt(i);
			}
		}

		// Имя не зарегистрировано
		return loadFile(imageName);
	}

}
