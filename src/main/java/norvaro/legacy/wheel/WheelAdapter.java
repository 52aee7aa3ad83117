package norvaro.legacy.wheel;

/**
 * Text adapter for a wheel view.
 */
public interface WheelAdapter {
    /**
     * Gets items count
     * @return the count of wheel items
     */
    int getItemsCount();
    
    /**
     * Gets the text of a wheel item
     * @param index the index of the item
     * @return the item text
     */
    String getItem(int index);

    /**
     * Gets maximum item length.
     * @return the maximum item length
     */
    int getMaximumLength();
}
