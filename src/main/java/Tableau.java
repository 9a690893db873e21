/**
 * --- Игровой стол ---
 * Карты, выложенные на стол, по рядам
 */
public final class Tableau extends GameHolder {

	// Число мест в одном ряду
	public final int columns = 3;
	// Карты по рядам
	public Card[][] grid;
	// Число карт в каждом ряду
	public int[] counts;
	// Признак открытого ряда
	public boolean[] rowOpen;
	public int currentRow, patternRow, total;

	/**
	 * Конструктор: ряд на каждого игрока
	 */
	public Tableau() {

		// Sized by playerCount at construction. Raising playerCount later would make the loops in
		// reset index past these arrays.
		grid = new Card[super.game.playerCount][columns];
		counts = new int[super.game.playerCount];
		rowOpen = new boolean[super.game.playerCount];

		for (int i = 0; i < super.game.playerCount; i++) {

			counts[i] = 0;

			for (int n = 0; n < columns; n++){
				grid[i][n] = new Card();
			}
		}
	}

	/**
	 * Очистка стола
	 */
	public final void reset() {
		currentRow = 0;
		patternRow = 0;
		total = 0;
		for (int row = 0; row < super.game.playerCount; row++) {
			counts[row] = 0;
			rowOpen[row] = false;
		}
	}

	/**
	 * Добавление одной карты в текущий ряд
	 */
	public final void addCard(Card other) {
		// A row holds at most columns (3) cards; a fourth add to the same row would overflow.
		grid[currentRow][counts[currentRow]].copyFrom(other);
		counts[currentRow]++;
	}

	/**
	 * Сумма очков карт в рядах до текущего включительно.
	 * При openOnly == true учитываются все ряды, иначе только открытые.
	 */
	public final int sumScores(boolean openOnly) {
		total = 0;
		for (int row = 0; row < currentRow + 1; row++)
		{
			if (openOnly || rowOpen[row])
			{
				for (int col = 0; col < counts[row]; col++)
					total += grid[row][col].weight;
			}

		}

		return total;
	}

	/**
	 * Число закрытых рядов до текущего, умноженное на число карт в первом ряду;
	 * при resetOpen всегда 0.
	 */
	public final int penalty() {
		if (super.game.resetOpen)
			return 0;
		int count = 0;
		// Counts only the closed rows before currentRow; the current row is never counted.
		for (int row = 0; row < currentRow; row++) {
			if (rowOpen[row])
				continue;
			count++;
		}
		if (count > 0) {
			// Example: two closed rows and 3 cards in the first row give 6.
			return count * counts[0];
		}
		return 0;
	}

}
