package sdk.reader.core.widget.bottom.button.model;

/**
 * The bottom buttons that a book detail page asks for (showBottomButton / refreshBottomButton of
 * the novel JS interface): the shelf button, the rule button and the scheme (read) button, whether
 * the book is genuine, and the "saved" text.
 */
public class BottomButtonInfo {
    public boolean isGenuine;
    public String saveContent;
    public String fromaction;
    public ButtonInfo shelfButton;
    public ButtonInfo ruleButton;
    public ButtonInfo schemeButton;
}
