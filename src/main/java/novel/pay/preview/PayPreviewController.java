package novel.pay.preview;

/** The controller of the pay preview panel; the panel keeps one but hands it nothing yet. */
public class PayPreviewController {
}
