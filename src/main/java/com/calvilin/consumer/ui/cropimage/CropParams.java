package com.calvilin.consumer.ui.cropimage;

import java.io.Serializable;

/**
 * 剪裁图片使用的参数设置，作为对象传输到{@link CropImageActivity}和{@link BackGroundCropImageActivity}
 */
public class CropParams implements Serializable {

	/**
	 * 截取的图片的宽比例
	 */
	private int aspectRatioX;
	/**
	 * 截取的图片的高比例
	 */
	private int aspectRatioY;
	/**
	 * 截取出的图片的宽下限
	 */
	private int minWidth;
	/**
	 * 截取出的图片的高下限
	 */
	private int minHeight;
	/**
	 * 截取出的图片的宽上限
	 */
	private int maxWidth;
	/**
	 * 截取出的图片的高上限
	 */
	private int maxHeight;

	/**
	 * 含参构造器
	 * 
	 * @param aspectRatioX
	 *            截取的图片的宽比例
	 * @param aspectRatioY
	 *            截取的图片的高比例
	 * 
	 * @param minWidth
	 *            截取出的图片的宽下限
	 * @param minHeight
	 *            截取出的图片的高下限
	 * @param maxWidth
	 *            截取出的图片的宽上限
	 * @param maxHeight
	 *            截取出的图片的高上限
	 */
	public CropParams(int aspectRatioX, int aspectRatioY, int minWidth,
			int minHeight, int maxWidth, int maxHeight) {
		// Values are stored without any checks. maxWidth and maxHeight must be positive, because
		// loading divides by them.
		super();
		this.aspectRatioX = aspectRatioX;
		this.aspectRatioY = aspectRatioY;
		this.minWidth = minWidth;
		this.minHeight = minHeight;
		this.maxWidth = maxWidth;
		this.maxHeight = maxHeight;
	}

	/**
	 * 获取截取的图片的宽比例
	 * 
	 * @return 截取的图片的宽比例
	 */
	public int getAspectRatioX() {
		// Passed with aspectRatioY to the crop view, which keeps the frame at this ratio, for
		// example 12:15.
		return aspectRatioX;
	}

	/**
	 * 获取截取的图片的高比例
	 * 
	 * @return 截取的图片的高比例
	 */
	public int getAspectRatioY() {
		return aspectRatioY;
	}

	/**
	 * 获取截取出的图片的高上限
	 * 
	 * @return 截取出的图片的高上限
	 */
	public int getMaxHeight() {
		// Max values only choose the decode sample size on load; they do not bound the size of the
		// saved crop.
		return maxHeight;
	}

	/**
	 * 获取截取出的图片的宽上限
	 * 
	 * @return 截取出的图片的宽上限
	 */
	public int getMaxWidth() {
		return maxWidth;
	}

	/**
	 * 获取截取出的图片的高下限
	 * 
	 * @return 截取出的图片的高下限
	 */
	public int getMinHeight() {
		return minHeight;
	}

	/**
	 * 获取截取出的图片的宽下限
	 * 
	 * @return 截取出的图片的宽下限
	 */
	public int getMinWidth() {
		// Checked against the source width on load and against the crop width on confirm. A value
		// equal to it passes.
		return minWidth;
	}

	/**
	 * 设置截取的图片的宽比例
	 * 
	 * @param aspectRatioX
	 *            截取的图片的宽比例
	 */
	public void setAspectRatioX(int aspectRatioX) {
		this.aspectRatioX = aspectRatioX;
	}

	/**
	 * 设置截取的图片的高比例
	 * 
	 * @param aspectRatioY
	 *            截取的图片的高比例
	 */
	public void setAspectRatioY(int aspectRatioY) {
		this.aspectRatioY = aspectRatioY;
	}

	/**
	 * 设置截取出的图片的高上限
	 * 
	 * @param maxHeight
	 *            截取出的图片的高上限
	 */
	public void setMaxHeight(int maxHeight) {
		this.maxHeight = maxHeight;
	}

	/**
	 * 设置截取出的图片的宽上限
	 * 
	 * @param maxWidth
	 *            截取出的图片的宽上限
	 */
	public void setMaxWidth(int maxWidth) {
		this.maxWidth = maxWidth;
	}

	/**
	 * 设置截取出的图片的高下限
	 * 
	 * @param minHeight
	 *            截取出的图片的高下限
	 */
	public void setMinHeight(int minHeight) {
		this.minHeight = minHeight;
	}

	/**
	 * 设置截取出的图片的宽下限
	 * 
	 * @param minWidth
	 *            截取出的图片的宽下限
	 */
	public void setMinWidth(int minWidth) {
		this.minWidth = minWidth;
	}

	@Override
	public String toString() {
		return "CropParams [aspectRatioX=" + aspectRatioX + ", aspectRatioY="
				+ aspectRatioY + ", minWidth=" + minWidth + ", minHeight="
				+ minHeight + ", maxWidth=" + maxWidth + ", maxHeight="
				+ maxHeight + "]";
	}
	

}
