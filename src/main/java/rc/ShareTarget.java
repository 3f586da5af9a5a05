package rc;

/**
 * A place of the mPOS place list (PlaceListAdapter), carried by ChatViewModel.setShareTarget. Its
 * members come with the screens that read them.
 */
public class ShareTarget {
}
