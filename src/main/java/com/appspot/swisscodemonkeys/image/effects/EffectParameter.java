/*
 * Mutable holder in which value is a public field and getValue and setValue read and write that
 * same field, so direct writes and setter calls are interchangeable. getMin with getMinValue, and
 * getMax with getMaxValue, return the same bounds.
 */
package com.appspot.swisscodemonkeys.image.effects;

/**
 * A named float setting of an effect with its slider range. The name is also the JSON key, so
 * getKey and getName return the same string. Values are not clamped to the range.
 */
public class EffectParameter {
	private final String name;
	private final float min;
	private final float max;
	public float value;

	/**
	 * Arguments are ordered name, value, min, max, e.g. amount, 0.7, 0, 1 means a default of 0.7
	 * in the range 0 to 1.
	 */
	public EffectParameter(String name, float value, float min, float max) {
		this.name = name;
		this.value = value;
		this.min = min;
		this.max = max;
	}

	public float getValue() {
		return value;
	}

	public void setValue(float value) {
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getKey() {
		return name;
	}

	public float getMin() {
		return min;
	}

	public float getMax() {
		return max;
	}

	public float getMinValue() {
		return min;
	}

	public float getMaxValue() {
		return max;
	}
}
