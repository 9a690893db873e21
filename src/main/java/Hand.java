/**
 * --- Рука игрока ---
 */
public final class Hand extends GameHolder {

	public int count = 0, marks = 0, total = 0;
	public boolean tookTrick;
	// Карты, упорядоченные по rank
	public Card[] slots = new Card[3];
	// Отмеченные слоты
	public boolean[] selected = new boolean[3];
	public int depth;
	public boolean interactive;
	public Hand next;
	public int lastPick, lastDrop;
	public String label;

	/**
	 * Конструктор: создаёт карты в слотах
	 */
	public Hand() {
		for (int i = 0; i < 3; i++) {
			slots[i] = new Card();
		}
	}

	/**
	 * Начальная настройка руки
	 */
	public final void setup(boolean interactive, Hand next, String label) {
		count = 0;
		marks = 0;
		total = 0;
		tookTrick = false;
		this.interactive = interactive;
		this.next = next;
		lastPick = -1;
		lastDrop = -1;
		this.label = label;
		depth = 0;
		for (int i = 0; i < 3; i++)
			selected[i] = false;
	}

	/**
	 * Очистка руки
	 */
	public final void clearSlots() {
		count = 0;
		total = 0;
		tookTrick = false;
		for (int i = 0; i < 3; i++)
			selected[i] = false;
	}

	/**
	 * Позиция для вставки карты по возрастанию rank
	 */
	private int indexFor(Card other) {
		int i = 0;
		boolean found = false;
		// Stops at the first card whose rank is not lower, so a card of equal rank goes before it.
		while (!found && i < count) {
			if (other.rank > slots[i].rank)
				i++;
			else
				found = true;
		}

		return i;
	}

	/**
	 * Вставка карты с сохранением порядка
	 */
	public final void addCard(Card other) {
		int i = indexFor(other);
		// Shifts values right from the end to free slot i; at most count + 1 slots are used.
		for (int j = count; j > i; j--) {
			slots[j].copyFrom(slots[j - 1]);
		}

		slots[i].copyFrom(other);
		count++;
	}

	/**
	 * Удаление карты по индексу
	 */
	private void removeAt(int index) {

		count--;

		// Сдвиг оставшихся карт
		for (int n = index; n < count; n++) {
			// The selection flags shift along with the cards, and the freed last flag is cleared.
			slots[n].copyFrom(slots[n + 1]);
			selected[n] = selected[n + 1];
		}

		selected[count] = false;
	}

	/**
	 * Выкладывает карту на стол и убирает её из руки
	 */
	public final void playAt(int index) {
		// Copies the card to the board before removeAt overwrites the slot; swapping the order
		// would play the wrong card.
		game.table.board.addCard(slots[index]);
		removeAt(index);
	}
}
