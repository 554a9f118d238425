package unnamed;

/**
 * 照片网格中点击“添加”格
 */
public interface PictureListener {
    void onAddPicClick();
}
