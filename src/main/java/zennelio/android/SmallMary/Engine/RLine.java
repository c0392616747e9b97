/*
 * Reads two sets of four integers from one string, through strchr16 with a ',' separator, and
 * hands out random non-zero entries. Line2 draws from the first set and Line3 from the second.
 * Each tries up to 32 random slots and returns 0 if every try lands on a zero.
 */
package zennelio.android.SmallMary.Engine;

import com.example.android.apis.JMM;

class RLine
{	
    private final int[] _mData2 = new int[4];
    private final int[] _mData3 = new int[4];
    
	public RLine( String inData )
	{
		JMM.InitInt( _mData2 );
		JMM.InitInt( _mData3 );
		for( int i = 0; i < 4; i ++ )
		{
			String s = JMM.strchr16( inData, i + 2, ',' );
			_mData2[i] = JMM.atoi( s );
			
			s = JMM.strchr16( inData, i + 7, ',' );
			_mData3[i] = JMM.atoi( s );
		}
	}
	public int Line2()
	{
		for( int i = 0; i < 32; i ++ )
		{
			int r = JMM.rand( 4 );
			int c = _mData2[r];
			if( c != 0 )
			{
				return c;
			}
		}
		return 0;
	}
	public int Line3()
	{
		for( int i = 0; i < 32; i ++ )
		{
			int r = JMM.rand( 4 );
			int c = _mData3[r];
			if( c != 0 )
			{
				return c;
			}
		}
		return 0;
	}
}
