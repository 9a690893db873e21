/**
 * Колода из 36 карт.
 */
public final class Deck extends GameHolder {

    public int remaining;
    public Card[] cards = new Card[36];

    /**
     * Конструктор колоды
     */
    public Deck() {
        for (int i = 0; i < 36; i++) {
            cards[i] = new Card();
        }
    }

    /**
     * Сброс колоды для новой игры
     */
    public final void reset() {
        // Cards are stored with index i * 9 + n, for suits 0..3 and values 0..8.
        remaining = 36;
        for (int i = 0; i < 4; i++) {
            for (int n = 0; n < 9; n++) {
                cards[i * 9 + n].suit = i;
                cards[i * 9 + n].value = n;
            }
        }
        shuffle();
        // trumpSuit is taken from the first card after the shuffle. assignScores reads it, so it must
        // run after this line.
        game.trumpSuit = cards[0].suit;
        assignScores();
    }

    /**
     * Метод перетасовки колоды
     */
    private void shuffle() {
        for (int i = 0; i < 36; ++i) {

            // Перетасовки алгоритм
            int randomIndex = game.random.randomBetween(i, 35);
            // Each position swaps with a random index in i..35. The values move, so the Card
            // objects stay in place.
            cards[i].swapWith(cards[randomIndex]);

        }
    }

    /**
     * Присваивание картам старшинства и очков
     */
    private void assignScores() {
        for (int i = 0; i < 36; i++) {

            int n = cards[i].value;

            // Карты масти game.trumpSuit старше остальных
            if (cards[i].suit == game.trumpSuit) {
                // Ranks in the trump suit are at least 50, above any other suit's maximum of 38.
                // Example: value 8 of suit 1 as trump gives 68.
                cards[i].rank = n + (cards[i].suit + 5) * 10;
            } else {
                cards[i].rank = n + cards[i].suit * 10;
            }

            // Очки за карту
            switch (n) {

            case 4:
                cards[i].weight = 2;
                break;
            case 5:
                cards[i].weight = 3;
                break;
            case 6:
                cards[i].weight = 4;
                break;

            case 7:
                cards[i].weight = 10;
                break;
            case 8:
                cards[i].weight = 11;
                break;

            default:
                cards[i].weight = 0;
            }

        }
    }

    public final Card draw() {
        // Deals from the end. remaining must be above 0 here, or the index becomes -1.
        Card c = cards[remaining - 1];
        remaining--;
        return c;
    }

}
